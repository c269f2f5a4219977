/*
 * Stand-in for MagicIndicator's indicator interface (net.lucode.hackware.magicindicator, not
 * served by any registry here): told where the titles lie and which one is selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageSelected(int position);
}
