/*
 * Shows a modal warning with Cancel and Confirm buttons and reports the user's choice to a
 * listener set through setClicklistener. Because the dialog is not cancelable, the back key and
 * outside taps do nothing, and it closes only through the two buttons, each of which dismisses it.
 * init runs from onCreate: it inflates the layout, wires both buttons to one handler that switches
 * on view id, and widens the window.
 */
package com.dorrevex.carcam.ui;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrevex.carcam.R;
import com.dorrevex.carcam.databinding.DialogFormatMemoryWarningBinding;

public class FormatMemoryWarningDialog extends Dialog{

    private  Context context;
    private ConfirmClickListenerInterface clickListenerInterface;

    private DialogFormatMemoryWarningBinding binding;

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel dismisses before calling back, while Confirm calls back first. In both
                // cases the listener must already be set, because it is called directly.
                case R.id.tvCancel:
                    dismiss();
                    clickListenerInterface.doCancel();
                    break;
                case R.id.tvConfirm:
                    clickListenerInterface.doConfirm();
                    dismiss();
                    break;
            }
        }

    }
    public void setClicklistener(ConfirmClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ConfirmClickListenerInterface {
        void doCancel();
        void doConfirm();
    }

    public FormatMemoryWarningDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_format_memory_warning,null,false);
        setContentView(binding.getRoot());
        binding.tvCancel.setOnClickListener(new clickListener());
        binding.tvConfirm.setOnClickListener(new clickListener());
        this.setCancelable(false);
        Window window = this.getWindow();
        // 获取屏幕的宽度
        WindowManager.LayoutParams wl = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Example: on a screen 1080 pixels wide, 1080 * 0.98 = 1058.4, which truncates to 1058
        // pixels.
        wl.width = (int) (width * 0.98); // 设置dialog宽度为屏幕的0.98
        window.setAttributes(wl);
    }
}
