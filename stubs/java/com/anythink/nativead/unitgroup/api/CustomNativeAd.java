// Stand-in for TopOn's ad SDK native ad content: texts made from the placement id, and images that point
// at the stand-in's placeholder image file.
package com.anythink.nativead.unitgroup.api;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CustomNativeAd {
    private static final String PLACEHOLDER_IMAGE = new File("stubs/placeholder.png").getAbsolutePath();
    private final String placementId;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Native ad " + placementId;
    }

    public String getDescriptionText() {
        return "Description of " + placementId;
    }

    public String getCallToActionText() {
        return "Open " + placementId;
    }

    public String getAdType() {
        return "native:" + placementId;
    }

    public String getAdFrom() {
        return "stand-in:" + placementId;
    }

    public String getIconImageUrl() {
        return PLACEHOLDER_IMAGE;
    }

    public String getMainImageUrl() {
        return PLACEHOLDER_IMAGE;
    }

    public List<String> getImageUrlList() {
        return Collections.singletonList(PLACEHOLDER_IMAGE);
    }
}
