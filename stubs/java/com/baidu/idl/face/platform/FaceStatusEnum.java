// Stand-in for the Baidu face recognition SDK's FaceStatusEnum (device/sign-in service, not served): the liveness outcome.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_Timeout
}
