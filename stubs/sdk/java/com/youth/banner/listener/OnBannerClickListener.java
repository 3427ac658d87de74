// Replacement for the youth banner library: hears a click on the banner, with the 0-based position of the image shown.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
