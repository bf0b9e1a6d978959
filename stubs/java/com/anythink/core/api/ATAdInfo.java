// Stand-in for TopOn's ad SDK ad info: plain.
package com.anythink.core.api;

public class ATAdInfo {
}
