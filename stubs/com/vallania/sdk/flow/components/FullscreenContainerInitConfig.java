// Stand-in for the bundled ad SDK's full-screen container settings (renamed; ad services are not
// rebuilt): the install popup's texts and icon address.
package com.vallania.sdk.flow.components;

public final class FullscreenContainerInitConfig {
    public static final class CtaPopConfig {
        public String iconUrl;
        public String title;
        public String description;
        public String buttonText;
    }
}
