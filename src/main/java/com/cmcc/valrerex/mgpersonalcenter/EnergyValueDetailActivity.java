/*
 * Shows a fixed rules page about energy values. initView inflates the layout and then four helper
 * methods fill its text views from string resources. The sections are how to obtain, how to
 * consume, exchange for other things, and other notes. Nothing is loaded from the network:
 * createDataObject and getPageId return null and refreshUI ignores its arguments. The back image
 * in the title bar reports the click to UEMAgent and then closes the page.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 能量值详情页面
 */
public class EnergyValueDetailActivity extends BaseActivity {

    /**
     * The layout is inflated before any helper runs, because every helper looks views up by id in
     * it, and findViewById before setContentView would return null.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_energy_value_detail);
        // The four section helpers set different view ids, so their order among themselves does
        // not matter; they only need to follow setContentView.
        initTopBar();
        // Fills the obtaining section. It sets a title, then path one as a table of user action
        // against energy rule (register, login, head name, play or download, comment or barrage)
        // plus an annotation line, then path two with its detail text. Each id is cast to
        // TextView, so the layout must declare every one as a TextView or a subclass, or the cast
        // fails during initView.
        initEnergyObtainPath();
        // Fills the consuming section with a title and four detail items; items three and four are
        // each split across two text views, part1 and part2.
        initEnergyConsume();
        // Fills the exchange section: a title and intro text, then the flow, fare and card groups
        // with three, two and three detail lines.
        initEnergyCompany();
        // Fills the other section: a heading and five detail lines.
        initEnergyOther();
    }

    /**
     * 初始化标题
     */
    private void initTopBar() {
        ((TextView) findViewById(R.id.titleTxt)).setText(R.string.energy_detail_title);

        ((ImageView) findViewById(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to UEMAgent first, then finish() closes this page and returns
                // to the screen that started it.
                UEMAgent.onClick(view);
                finish();
            }
        });
    }

    /**
     * 初始化如何获取能量值
     */
    private void initEnergyObtainPath() {
        // 如何获取能量值标题
        ((TextView) findViewById(R.id.energy_detail_how_obtain_TextView)).setText(R.string.energy_detail_how_obtain);

        // 获取能量值路径一
        ((TextView) findViewById(R.id.energy_detail_obtain_path1_TextView)).setText(R.string.energy_detail_obtain_path1);

        // 用户行为
        ((TextView) findViewById(R.id.energy_detail_user_action_TextView)).setText(R.string.energy_detail_user_action);

        // 能量值
        ((TextView) findViewById(R.id.energy_detail_energy_rule_TextView)).setText(R.string.energy_detail_energy_rule);

        // 注册
        ((TextView) findViewById(R.id.energy_detail_register_TextView)).setText(R.string.energy_detail_register);
        ((TextView) findViewById(R.id.energy_detail_register_rule_TextView)).setText(R.string.energy_detail_register_rule);

        // 登录
        ((TextView) findViewById(R.id.energy_detail_login_TextView)).setText(R.string.energy_detail_login);
        ((TextView) findViewById(R.id.energy_detail_login_rule_TextView)).setText(R.string.energy_detail_login_rule);

        // 头像名称
        ((TextView) findViewById(R.id.energy_detail_head_name_TextView)).setText(R.string.energy_detail_head_name);
        ((TextView) findViewById(R.id.energy_detail_head_name_rule_TextView)).setText(R.string.energy_detail_head_name_rule);

        // 播放/下载
        ((TextView) findViewById(R.id.energy_detail_play_download_TextView)).setText(R.string.energy_detail_play_download);
        ((TextView) findViewById(R.id.energy_detail_play_download_rule_TextView)).setText(R.string.energy_detail_play_download_rule);

        // 评论/弹幕
        ((TextView) findViewById(R.id.energy_detail_comment_barrage_TextView)).setText(R.string.energy_detail_comment_barrage);
        ((TextView) findViewById(R.id.energy_detail_comment_barrage_rule_TextView)).setText(R.string.energy_detail_comment_barrage_rule);

        ((TextView) findViewById(R.id.energy_detail_obtain_path1_annotate_TextView)).setText(R.string.energy_detail_obtain_path1_annotate);

        // 获取能量值路径二
        ((TextView) findViewById(R.id.energy_detail_obtain_path2_TextView)).setText(R.string.energy_detail_obtain_path2);

        // 详情
        ((TextView) findViewById(R.id.energy_detail_obtain_path2_detail_TextView)).setText(R.string.energy_detail_obtain_path2_detail);
    }

    /**
     * 初始化如何消费能量值
     */
    private void initEnergyConsume() {
        ((TextView) findViewById(R.id.energy_detail_how_consume_TextView)).setText(R.string.energy_detail_how_consume);

        ((TextView) findViewById(R.id.energy_detail_consume_detail1_TextView)).setText(R.string.energy_detail_consume_detail1);

        ((TextView) findViewById(R.id.energy_detail_consume_detail2_TextView)).setText(R.string.energy_detail_consume_detail2);

        ((TextView) findViewById(R.id.energy_detail_consume_detail3_part1_TextView)).setText(R.string.energy_detail_consume_detail3_part1);
        ((TextView) findViewById(R.id.energy_detail_consume_detail3_part2_TextView)).setText(R.string.energy_detail_consume_detail3_part2);

        ((TextView) findViewById(R.id.energy_detail_consume_detail4_part1_TextView)).setText(R.string.energy_detail_consume_detail4_part1);
        ((TextView) findViewById(R.id.energy_detail_consume_detail4_part2_TextView)).setText(R.string.energy_detail_consume_detail4_part2);
    }

    /**
     * 初始化能量值兑换其他
     */
    private void initEnergyCompany() {
        // 能量值兑换其它
        ((TextView) findViewById(R.id.energy_detail_energy_company_TextView)).setText(R.string.energy_detail_energy_company);

        ((TextView) findViewById(R.id.energy_detail_energy_company_detail_TextView)).setText(R.string.energy_detail_energy_company_detail);

        // 流量
        ((TextView) findViewById(R.id.energy_detail_flow_TextView)).setText(R.string.energy_detail_flow);
        ((TextView) findViewById(R.id.energy_detail_flow_detail1_TextView)).setText(R.string.energy_detail_flow_detail1);
        ((TextView) findViewById(R.id.energy_detail_flow_detail2_TextView)).setText(R.string.energy_detail_flow_detail2);
        ((TextView) findViewById(R.id.energy_detail_flow_detail3_TextView)).setText(R.string.energy_detail_flow_detail3);

        // 话费
        ((TextView) findViewById(R.id.energy_detail_fare_TextView)).setText(R.string.energy_detail_fare);
        ((TextView) findViewById(R.id.energy_detail_fare_detail1_TextView)).setText(R.string.energy_detail_fare_detail1);
        ((TextView) findViewById(R.id.energy_detail_fare_detail2_TextView)).setText(R.string.energy_detail_fare_detail2);

        // 会员
        ((TextView) findViewById(R.id.energy_detail_card_TextView)).setText(R.string.energy_detail_card);
        ((TextView) findViewById(R.id.energy_detail_card_detail1_TextView)).setText(R.string.energy_detail_card_detail1);
        ((TextView) findViewById(R.id.energy_detail_card_detail2_TextView)).setText(R.string.energy_detail_card_detail2);
        ((TextView) findViewById(R.id.energy_detail_card_detail3_TextView)).setText(R.string.energy_detail_card_detail3);
    }

    /**
     * 其他
     */
    private void initEnergyOther() {
        // 其他
        ((TextView) findViewById(R.id.energy_detail_other_TextView)).setText(R.string.energy_detail_other);
        ((TextView) findViewById(R.id.energy_detail_other_detail1_TextView)).setText(R.string.energy_detail_other_detail1);
        ((TextView) findViewById(R.id.energy_detail_other_detail2_TextView)).setText(R.string.energy_detail_other_detail2);
        ((TextView) findViewById(R.id.energy_detail_other_detail3_TextView)).setText(R.string.energy_detail_other_detail3);
        ((TextView) findViewById(R.id.energy_detail_other_detail4_TextView)).setText(R.string.energy_detail_other_detail4);
        ((TextView) findViewById(R.id.energy_detail_other_detail5_TextView)).setText(R.string.energy_detail_other_detail5);
    }

    /**
     * No data object is used, since all text on this page comes from string resources.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    /**
     * No page id is supplied for this page.
     */
    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Left empty because this page issues no requests, so there is never a result to draw.
     */
    @Override
    public void refreshUI(BaseObject dataObject, int requestCode) {

    }
}
