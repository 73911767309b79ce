// Stand-in for the security keyboard's ILoginPressDown (com.kh.keyboard): the keyboard's login key was pressed.
package com.kh.keyboard;

public interface ILoginPressDown {
    void pressDown();
}
