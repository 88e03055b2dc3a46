// Stand-in for the AnyThink (TopOn) ad SDK: hears of each ad source's loading; there is never an ad.
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
}
