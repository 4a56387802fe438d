/*
 * Adapter for ViewPager page-change callbacks with empty scroll handlers, so subclasses only have
 * to implement onPageSelected.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

}
