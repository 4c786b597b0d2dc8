// Stand-in for the uni-app mini-program SDK (io.dcloud, not served): the callback of an SDK operation.
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int result, Object data);
}
