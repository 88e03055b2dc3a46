// Stand-in for the AnyThink (TopOn) ad SDK: hears of an ad's app download; there is never an ad.
package com.anythink.core.api;

public interface ATAdDownloadListener {
}
