/*
 * A single callback that passes an UploadBean result to its implementer.
 */
package com.bridarex.onlinesales.listener;

import com.bridarex.onlinesales.bean.UploadBean;

public interface UploadListener {
    void onUploaded(UploadBean upload);
}
