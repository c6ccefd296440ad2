// Stand-in for Glide's FutureTarget: the pending result of submit().
package com.bumptech.glide.request;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R> {
}
