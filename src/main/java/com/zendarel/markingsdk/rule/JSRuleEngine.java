package com.zendarel.markingsdk.rule;

import com.zendarel.markingsdk.util.Globals;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The server's rule script (ruleEngine.js, downloaded into the SDK folder), run with Rhino.
 */
public class JSRuleEngine {
    private static final String JS_FILE = "ruleEngine.js";

    private JSRuleEngine() {
    }

    public static JSRuleEngine getInstance() {
        return InstanceHolder.HOLDER;
    }

    public boolean isJSExist() {
        return file().exists();
    }

    /** The script's text, or null when it has not been downloaded. */
    public String getJSString() {
        File f = file();
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Evaluates js and calls its function functionName with args; returns the function's result
     * (a JS array comes back as a NativeArray), or null when the script has no such function.
     */
    public Object runJS(String js, String functionName, Object[] args) {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            cx.evaluateString(scope, js, JS_FILE, 1, null);
            Object function = scope.get(functionName, scope);
            if (!(function instanceof Function)) {
                return null;
            }
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            return ((Function) function).call(cx, scope, scope, jsArgs);
        } finally {
            Context.exit();
        }
    }

    private File file() {
        return new File(Globals.getInstance().getAppDir() + JS_FILE);
    }

    private static final class InstanceHolder {
        private static final JSRuleEngine HOLDER = new JSRuleEngine();
    }
}
