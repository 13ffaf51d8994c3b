/*
 * Builds a popup sized to the screen whose content comes from a layout resource; the inflated root
 * is handed to the subclass through setupContentView before it becomes the content view, and a
 * click on the root view dismisses the popup.
 */
package com.cmcc.valrerex.layout.view;

import android.view.View;
import android.widget.PopupWindow;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.zendarel.uem.amberio.UEMAgent;

public abstract class FullScreenPopupWindow extends PopupWindow {

    /**
     * @param layoutResId     布局
     */
    public FullScreenPopupWindow(int layoutResId) {
        super(null, DeviceUtil.fastGetScreenWidth(), DeviceUtil.fastGetScreenHeight());
        final View root = View.inflate(ApplicationContext.application, layoutResId, null);
        // The subclass hook runs while this constructor is still executing, so the subclass's own
        // field initializers have not run yet when it is called.
        setupContentView(root);
        setContentView(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * 初始化布局根视图
     * @param root 已加载的布局根视图
     */
    public abstract void setupContentView(View root);

}
