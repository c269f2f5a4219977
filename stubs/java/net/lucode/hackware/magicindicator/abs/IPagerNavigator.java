/*
 * Stand-in for MagicIndicator's navigator interface (net.lucode.hackware.magicindicator, not
 * served by any registry here).
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
