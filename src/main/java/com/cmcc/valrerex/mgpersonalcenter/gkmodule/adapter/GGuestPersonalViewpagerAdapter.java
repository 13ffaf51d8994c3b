/*
 * Supplies fragments to a ViewPager from a list given at construction and fits the paired
 * TabLayout's tabs with a custom layout holding a label and an icon. setCustomTabView puts that
 * layout into the tabs and fills in the fixed titles. setCustomTabImgView then finds the icon
 * inside each custom view and shows the selected artwork for the current index and the normal
 * artwork for the others. Because setCustomTabImgView reads getCustomView(), setCustomTabView must
 * run first, after the tabs exist.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;

import java.util.List;

public class GGuestPersonalViewpagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragment;

    public GGuestPersonalViewpagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;

    }

    @Override
    public Fragment getItem(int position) {
        // A null list gives null here, but getCount then reports 0, so the pager never asks for an
        // item.
        return listFragment == null ? null : listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment == null ? 0 : listFragment.size();
    }

    private String[] mTitle = new String[]{"已发布", "审核中", "上传中", "已下线"};

    /**
     * With defaultAllTab false, only the first tab gets the custom view and title. The TabLayout
     * must already hold at least len tabs, since getTabAt returns null past the end and the next
     * call would throw.
     */
    public void setCustomTabView(TabLayout tabLayout, boolean defaultAllTab) {
        if (null != tabLayout) {

            int len = mTitle.length;

            if (!defaultAllTab) {
                len = 1;
            }

            for (int i = 0; i < len; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(R.layout.item_g_guest_personal_tab_item);

                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.item_g_guest_personal_tab_text);
                // Titles come from mTitle in order, so tab i shows the i-th of the four fixed
                // strings.
                textView.setText(mTitle[i]);
            }
        }
     }




    /**
     * Chained indices 0 to 3, one per tab position, compared against currentIndex below.
     */
    private int ONE= 0;
    private int TWO= ONE+1;
    private int THREE= TWO+1;
    private int FOUR= THREE+1;
    /**
     * Each array lists the icons for tabs one to four, with only the tab its name points to in
     * selected artwork.
     */
    private int[] mImgResOneSelect = new int[]{R.mipmap.gk_tab_title_img_select_one, R.mipmap.gk_tab_title_img_normal_two, R.mipmap.gk_tab_title_img_normal_three
            , R.mipmap.gk_tab_title_img_normal_four};
    private int[] mImgResTwoSelect = new int[]{R.mipmap.gk_tab_title_img_normal_one, R.mipmap.gk_tab_title_img_select_two, R.mipmap.gk_tab_title_img_normal_three
            , R.mipmap.gk_tab_title_img_normal_four};
    private int[] mImgResThreeSelect = new int[]{R.mipmap.gk_tab_title_img_normal_one, R.mipmap.gk_tab_title_img_normal_two, R.mipmap.gk_tab_title_img_select_three
            , R.mipmap.gk_tab_title_img_normal_four};
    private int[] mImgResFourSelect = new int[]{R.mipmap.gk_tab_title_img_normal_one, R.mipmap.gk_tab_title_img_normal_two, R.mipmap.gk_tab_title_img_normal_three
            , R.mipmap.gk_tab_title_img_select_four};

    /**
     * Sets all four icons only when the layout has exactly four tabs; any other count updates just
     * the first tab to its selected icon, whatever currentIndex is.
     */
    public void setCustomTabImgView(TabLayout tabLayout, int currentIndex) {
        if (null != tabLayout) {

            if (tabLayout.getTabCount() == 4) {
                TabLayout.Tab tabOne = tabLayout.getTabAt(0);
                ImageView mImgOne = (ImageView) tabOne.getCustomView().findViewById(R.id.item_g_guest_personal_tab_img);

                TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
                ImageView mImgTwo = (ImageView) tabTwo.getCustomView().findViewById(R.id.item_g_guest_personal_tab_img);

                TabLayout.Tab tabThr = tabLayout.getTabAt(2);
                ImageView mImgThr = (ImageView) tabThr.getCustomView().findViewById(R.id.item_g_guest_personal_tab_img);

                TabLayout.Tab tabFour = tabLayout.getTabAt(3);
                ImageView mImgFour = (ImageView) tabFour.getCustomView().findViewById(R.id.item_g_guest_personal_tab_img);

                if (ONE == currentIndex) {
                    mImgOne.setImageResource(mImgResOneSelect[0]);
                    mImgTwo.setImageResource(mImgResOneSelect[1]);
                    mImgThr.setImageResource(mImgResOneSelect[2]);
                    mImgFour.setImageResource(mImgResOneSelect[3]);
                } else if(TWO == currentIndex){
                    mImgOne.setImageResource(mImgResTwoSelect[0]);
                    mImgTwo.setImageResource(mImgResTwoSelect[1]);
                    mImgThr.setImageResource(mImgResTwoSelect[2]);
                    mImgFour.setImageResource(mImgResTwoSelect[3]);
                }else if(THREE == currentIndex){
                    mImgOne.setImageResource(mImgResThreeSelect[0]);
                    mImgTwo.setImageResource(mImgResThreeSelect[1]);
                    mImgThr.setImageResource(mImgResThreeSelect[2]);
                    mImgFour.setImageResource(mImgResThreeSelect[3]);
                }else if(FOUR == currentIndex){
                    mImgOne.setImageResource(mImgResFourSelect[0]);
                    mImgTwo.setImageResource(mImgResFourSelect[1]);
                    mImgThr.setImageResource(mImgResFourSelect[2]);
                    mImgFour.setImageResource(mImgResFourSelect[3]);
                }else{
                    mImgOne.setImageResource(mImgResOneSelect[0]);
                    mImgTwo.setImageResource(mImgResOneSelect[1]);
                    mImgThr.setImageResource(mImgResOneSelect[2]);
                    mImgFour.setImageResource(mImgResOneSelect[3]);
                }
            } else {
                TabLayout.Tab tabOne = tabLayout.getTabAt(0);
                ImageView mImgOne = (ImageView) tabOne.getCustomView().findViewById(R.id.item_g_guest_personal_tab_img);
                mImgOne.setImageResource(R.mipmap.gk_tab_title_img_select_one);
            }
        }
    }

}
