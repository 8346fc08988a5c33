// Stand-in for the cocos2d-x Lua bridge: there is no Lua VM here, so it keeps what each call passed.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class CCLuaJavaBridge {
    /** Each call as "functionId:value". */
    public static final List<String> calls = new ArrayList<>();
    public static final List<Integer> released = new ArrayList<>();

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        calls.add(luaFunctionId + ":" + value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
    }
}
