/*
 * Tracks the five largest positive upload rates and the five largest positive download rates, each
 * in its own ascending list, until the caches are cleared.
 */
package com.github.shadowsocks.report.biz;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class SummaryReporter {
    public static List<Long> sMaxUploadRates = new CopyOnWriteArrayList<>();
    public static List<Long> sMaxDownloadRates = new CopyOnWriteArrayList<>();

    /**
     * Values of 0 or below are ignored. The list is sorted ascending, so the first smaller element
     * found is the minimum, and a full list swaps out its smallest entry. For example,
     * [10,20,30,40,50] plus 25 becomes [20,25,30,40,50], while 5 or 10 is dropped.
     */
    public static void tryAddUploadRate(long uploadRate) {
        if (uploadRate > 0) {
            if (sMaxUploadRates.size() < 5) {
                sMaxUploadRates.add(uploadRate);
                Collections.sort(sMaxUploadRates);
            } else {
                // Removing during the loop works because copy-on-write iteration walks a snapshot;
                // the break stops after one replacement.
                for (Long tmpUploadRate : sMaxUploadRates) {
                    if (uploadRate > tmpUploadRate) {
                        sMaxUploadRates.remove(tmpUploadRate);
                        sMaxUploadRates.add(uploadRate);
                        Collections.sort(sMaxUploadRates);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Follows the same rules as tryAddUploadRate, applied to the download list.
     */
    public static void tryAddDownloadRate(long downloadRate) {
        if (downloadRate > 0) {
            if (sMaxDownloadRates.size() < 5) {
                sMaxDownloadRates.add(downloadRate);
                Collections.sort(sMaxDownloadRates);
            } else {
                for (Long tmpDownloadRate : sMaxDownloadRates) {
                    if (downloadRate > tmpDownloadRate) {
                        sMaxDownloadRates.remove(tmpDownloadRate);
                        sMaxDownloadRates.add(downloadRate);
                        Collections.sort(sMaxDownloadRates);
                        break;
                    }
                }
            }
        }
    }

    public static void clearUploadAndDownloadRateCache() {
        sMaxUploadRates.clear();
        sMaxDownloadRates.clear();
    }
}
