egret.native.sendToNative("x"); // stand-in game script from stubs/cdn
