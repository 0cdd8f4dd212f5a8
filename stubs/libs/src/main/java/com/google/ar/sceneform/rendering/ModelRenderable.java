// Stand-in for Sceneform's ModelRenderable (Sceneform is not served here): build() reads the model
// source (a raw resource or a content/file/android.resource Uri) and completes, on the calling
// thread, with a renderable, or exceptionally when the source cannot be read. The stand-in does not
// parse Sceneform models, so it knows no animations: getAnimationData answers null.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    private final long sourceBytes;

    private ModelRenderable(long sourceBytes) {
        this.sourceBytes = sourceBytes;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The named animation, or null when the model has none by that name. */
    public AnimationData getAnimationData(String name) {
        return null;
    }

    @Override
    public String toString() {
        return "ModelRenderable{" + sourceBytes + " bytes}";
    }

    public static final class Builder {
        private Context context;
        private int resourceId;
        private Uri uri;

        private Builder() {
        }

        public Builder setSource(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
            this.uri = null;
            return this;
        }

        public Builder setSource(Context context, Uri sourceUri) {
            this.context = context;
            this.uri = sourceUri;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> future = new CompletableFuture<>();
            try (InputStream in = open()) {
                long total = 0;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    total += n;
                }
                future.complete(new ModelRenderable(total));
            } catch (Exception e) {
                future.completeExceptionally(e);
            }
            return future;
        }

        private InputStream open() throws IOException {
            if (context == null) {
                throw new IllegalStateException("ModelRenderable source needs a Context");
            }
            if (uri != null) {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                return in;
            }
            return context.getResources().openRawResource(resourceId);
        }
    }
}
