// Stand-in for the carrier one-click login SDK's OperationCallback (sign-in service, not served).
package com.out.proxy.yjyz;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(YJYZException exception);
}
