// Stand-in for Glide's RequestBuilder: loads its model (a Bitmap, or a file: or http: URL decoded
// with BitmapFactory) into an ImageView, or in a Future that loads on get().
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class RequestBuilder {

    private Object mModel;

    RequestBuilder(Object model) {
        mModel = model;
    }

    public RequestBuilder load(String url) {
        mModel = url;
        return this;
    }

    public FutureTarget<Bitmap> submit() {
        return new BitmapFuture(this);
    }

    public void into(ImageView view) {
        Bitmap bitmap = null;
        try {
            bitmap = decode();
        } catch (IOException e) {
            // as Glide: a failed load leaves the view empty
        }
        view.setImageBitmap(bitmap);
    }

    private Bitmap decode() throws IOException {
        if (mModel instanceof Bitmap) {
            return (Bitmap) mModel;
        }
        try (InputStream in = new URL((String) mModel).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + mModel);
            }
            return bitmap;
        }
    }

    private static class BitmapFuture extends FutureTask<Bitmap> implements FutureTarget<Bitmap> {
        BitmapFuture(RequestBuilder request) {
            super(request::decode);
        }

        @Override
        public Bitmap get() throws InterruptedException, ExecutionException {
            run();
            return super.get();
        }
    }
}
