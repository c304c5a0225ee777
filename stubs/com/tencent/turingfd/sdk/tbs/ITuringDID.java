// Stand-in for the Turing SDK's device-id type, which can't be had here; only a field's type.
package com.tencent.turingfd.sdk.tbs;

public interface ITuringDID {
}
