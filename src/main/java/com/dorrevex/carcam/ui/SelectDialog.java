/*
 * Builds and immediately shows a bottom-anchored, full-width dialog with a title and a wheel
 * picker over a list of strings, starting at a given index. Pressing OK dismisses it and passes
 * the chosen string to the listener, but only when the list has more than one entry.
 */
package com.dorrevex.carcam.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorrevex.carcam.R;
import com.dorrevex.carcam.util.ToolUtil;

import java.util.List;

public class SelectDialog {

    /**
     * All the work happens in the constructor; creating the object shows the dialog, and no
     * reference to the dialog is kept.
     */
    public SelectDialog(Context context, String title, final List<String> dataList, int position,
                        final OnItemSelectedListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.common_select_dialog, null);//加载布局
        TextView tvTitle = v.findViewById(R.id.tv_title);//提示框标题
        tvTitle.setText(title);
        final WheelPicker wheelPicker = v.findViewById(R.id.wheelPicker);
        wheelPicker.setData(dataList);
        Button btnOK = v.findViewById(R.id.btn_ok);
        final Dialog dialog = new Dialog(context, R.style.SelectDialog);//创建Dialog并设置样式主题
        dialog.setContentView(v);//设置布局
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With zero or one entries, OK only dismisses the dialog and the listener is never
                // called.
                if (dataList.size() > 1) {
                    listener.onItemSelected(dataList.get(wheelPicker.getCurrentItemPosition()));
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // Fixed height of 310 dp, converted to pixels for the current screen density.
        lp.height = ToolUtil.dp2px(context, 310); // 高度

        // 当Window的Attributes改变时系统会调用此函数
        dialogWindow.setAttributes(lp);

        dialog.show();//显示对话框
        // The starting position is set after show; it should be a valid index into dataList.
        wheelPicker.setSelectedItemPosition(position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String data);
    }
}
