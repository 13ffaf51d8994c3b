// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the builder of one pick.
// Its settings go into SelectionSpec; forResult opens the system's picture picker (a GET_CONTENT
// request for the chosen MIME types, allowing several pictures when more than one may be picked),
// whose answer reaches the caller's onActivityResult with the given request code.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final SelectionSpec mSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        // Matisse starts each pick from a cleared spec; this stub reuses the shared one, so
        // settings from an earlier pick persist unless set again.
        mSpec = SelectionSpec.getInstance();
        mSpec.mimeTypeSet = mimeTypes;
        mSpec.maxSelectable = 1;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Matisse throws for values below one; there is no check here.
        mSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mSpec.themeId = themeId;
        return this;
    }

    public void forResult(int requestCode) {
        // Matisse opens its own gallery screen; this opens the system picker instead, so capture,
        // theme and countable have no effect.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (mSpec.mimeTypeSet != null && !mSpec.mimeTypeSet.isEmpty()) {
            String[] types = new String[mSpec.mimeTypeSet.size()];
            int i = 0;
            for (MimeType type : mSpec.mimeTypeSet) {
                types[i++] = type.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSpec.maxSelectable > 1);
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            Activity activity = mMatisse.getActivity();
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
