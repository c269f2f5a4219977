/*
 * Stand-in for MagicIndicator's tab title interface (net.lucode.hackware.magicindicator, not
 * served by any registry here).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
