/*
 * Indicator contract: follows a ViewFlow's view switches and scroll offsets.
 */
package com.zenroza.cmifcar.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    public void setViewFlow(ViewFlow view);
    public void onScrolled(int h, int v, int oldh, int oldv);
}
