package com.belraren.vpn.common.appproxy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belraren.vpn.common.bean.LocalAppInfo;
import com.belraren.vpn.common.ui.ToolbarCommonActivity;
import com.extra.universe.eto.turbo.vpn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps using VPN: the installed apps, checked when they go through the VPN. Each tap saves the
 * selection; the menu exports it to the clipboard and imports it from there.
 */
public class ProxyAppActivity extends ToolbarCommonActivity {
    private static final int MENU_EXPORT = 1;
    private static final int MENU_IMPORT = 2;

    private ListView mListView;
    private final List<LocalAppInfo> mApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setOnItemClickListener((parent, view, position, id) -> saveSelection());
        setContentView(mListView);
        setTitle(R.string.drawer_apps_using_vpn);
        loadApps();
    }

    private void loadApps() {
        ProxyAppHelper.getProxyAppInfoList(this, (disProxyAppList, proxyAppList) -> runOnUiThread(() -> {
            mApps.clear();
            if (proxyAppList != null) {
                mApps.addAll(proxyAppList);
                mApps.addAll(disProxyAppList);
            }
            LocalAppInfoUtil.sortListByOrder(mApps);
            List<String> names = new ArrayList<>();
            for (LocalAppInfo app : mApps) {
                names.add(app.mName);
            }
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            for (int i = 0; i < mApps.size(); i++) {
                mListView.setItemChecked(i, mApps.get(i).isSelect);
            }
        }));
    }

    /**
     * The stored list holds the apps that do not go through the VPN: the unchecked ones.
     */
    private void saveSelection() {
        List<String> disProxyPkgs = new ArrayList<>();
        for (int i = 0; i < mApps.size(); i++) {
            mApps.get(i).isSelect = mListView.isItemChecked(i);
            if (!mApps.get(i).isSelect) {
                disProxyPkgs.add(mApps.get(i).mAppPkg);
            }
        }
        ProxyAppHelper.saveSelectAppPkgList(disProxyPkgs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_EXPORT, Menu.NONE, R.string.proxy_app_export);
        menu.add(Menu.NONE, MENU_IMPORT, Menu.NONE, R.string.proxy_app_import);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (item.getItemId() == MENU_EXPORT) {
            cm.setPrimaryClip(ClipData.newPlainText("proxy apps", ProxyAppHelper.outputProxyConfigToCopyClipboard(this)));
            Toast.makeText(this, R.string.proxy_app_exported, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (item.getItemId() == MENU_IMPORT) {
            ClipData clip = cm.getPrimaryClip();
            String config = clip == null || clip.getItemCount() == 0 ? null : String.valueOf(clip.getItemAt(0).getText());
            ProxyAppHelper.importProxyConfigFromShadowsocks(this, config, new ProxyAppHelper.OnImportProxyConfigListener() {
                @Override
                public void onImportProxyConfigSuccess() {
                    runOnUiThread(() -> loadApps());
                }

                @Override
                public void onImportProxyConfigFailed() {
                    runOnUiThread(() -> Toast.makeText(ProxyAppActivity.this, R.string.proxy_app_import_failed, Toast.LENGTH_SHORT).show());
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalAppInfoUtil.clearLocalCacheList();
    }
}
