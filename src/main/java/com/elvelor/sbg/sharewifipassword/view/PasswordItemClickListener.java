/*
 * Copies the tapped row's password to the system clipboard under the label "Password" and shows a
 * success dialog. The row position indexes WifiPasswordActivity.passwords directly. This works
 * because the adapter was built over that same list, so positions match.
 */
package com.elvelor.sbg.sharewifipassword.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvelor.sbg.sharewifipassword.wifi.WifiPassword;

class PasswordItemClickListener implements AdapterView.OnItemClickListener {

    final WifiPasswordActivity activity;
    PasswordItemClickListener(WifiPasswordActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Password", ((WifiPassword)activity.passwords.get(position)).getPassword());
        clipboard.setPrimaryClip(clip);

        SweetAlertDialog sw = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        sw.setTitleText("Copied!");
        sw.setContentText("Copied password to clipboard.");
        sw.show();
    }
}
