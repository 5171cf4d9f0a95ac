package com.belraren.vpn.regions.newlocation.i18n;

import android.content.Context;
import android.content.res.Resources;

import com.bribeza.base.util.ThreadManager;
import com.bribeza.networklibrary.http.librequest.RequestTask;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;
import com.extra.universe.eto.turbo.vpn.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzh.easythread.AsyncCallback;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The regions of res/raw/regions.json, each named in the user's language by the string of its
 * two-letter code where there is one.
 */
public class I18nManager {
    /**
     * Created eagerly; it holds no state, so one instance serves every caller.
     */
    private static final I18nManager INSTANCE = new I18nManager();

    public static I18nManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the regions off the main thread; the listener gets a task whose result is the
     * List<Region>, or a failed task, on the main thread.
     */
    public void getRegionsAsync(Context context, OnCompleteListener listener) {
        // Application resources, so the background task holds no reference to an activity.
        Resources resources = context.getApplicationContext().getResources();
        String packageName = context.getPackageName();
        ThreadManager.getNormal().async(() -> {
            List<Region> regions;
            // Read as UTF-8 whatever the platform charset; the reader closes even if parsing
            // throws.
            try (Reader reader = new InputStreamReader(resources.openRawResource(R.raw.regions), StandardCharsets.UTF_8)) {
                regions = new Gson().fromJson(reader, new TypeToken<List<Region>>() {}.getType());
            }
            for (Region region : regions) {
                // The code is looked up as a string resource name, e.g. code "de" matches
                // R.string.de; 0 means none, and the JSON name stays.
                int nameId = resources.getIdentifier(region.getCode(), "string", packageName);
                if (nameId != 0) {
                    region.setName(resources.getString(nameId));
                }
            }
            return regions;
        }, new AsyncCallback<List<Region>>() {
            @Override
            public void onSuccess(List<Region> regions) {
                RequestTask<List<Region>> task = new RequestTask<>();
                // Marked successful explicitly; the failure path below leaves the task without
                // this code or a result.
                task.setErrorCode(RequestTask.STATE_SUCCESS);
                task.setResult(regions);
                listener.onComplete(task);
            }

            @Override
            public void onFailed(Throwable t) {
                t.printStackTrace();
                listener.onComplete(new RequestTask<List<Region>>());
            }
        });
    }
}
