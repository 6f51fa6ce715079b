package com.ironsource.adqualitysdk.sdk.init;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChainNode {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }
    public final ChainDefinition definition;
    public final String name;
    public final String[] argNames;
    public final ChainBody body;
    public final ChainNode parent;
    public int cachedDepth = -1;

    public ChainNode(final ChainDefinition definition, final String name, final JSONObject json, final ChainNode parent) {
        this.definition = definition;
        this.name = NameUtils.normalize(name);
        this.parent     = parent;

        final JSONArray argsJson = json.optJSONArray(StringFog.decrypt("", ""));
        final ArrayList args = argsJson != null
                ? readArgNames(argsJson)
                : null;
        this.argNames = args == null
                ? new String[0]
                : new String[args.size()];
        if (args != null) {
            args.toArray(argNames);
        }

        final String sdk   = definition.sdkName;
        final String scope = definition.scope;

        ChainBody parsedBody = null;
        try {
            parsedBody = ChainParser.parse(
                    sdk, name, json.optString(StringFog.decrypt("", ""))
            );
        } catch (ChainParseException e) {
            final String msg = StringFog.decrypt("", "") + this.name + StringFog.decrypt("", "") + (this.getDepth() + e.line) + StringFog.decrypt("", "") + e.getMessage();
            new ChainErrorEvent(
                    sdk, scope, name, this.getDepth(), msg, e
            ).report(sdk);
        } catch (Throwable e) {
            final String msg = StringFog.decrypt("", "") + this.name + StringFog.decrypt("", "") + e.getMessage();
            ErrorReporter.report(
                    sdk,
                    msg,
                    e,
                    new ChainErrorEvent(
                            sdk, scope, name, this.getDepth(), msg
                    )
            );
        }
        this.body = parsedBody;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(StringFog.decrypt("", ""));
        com.mbridge.msdk.config.component.base.g_2.x(this.name, "", sb, "");
        final String args = String.join(StringFog.decrypt("", ""), this.argNames);
        com.mbridge.msdk.config.component.base.g_2.x(args, "", sb, "");
        sb.append(this.body != null ? this.body.toString() : StringFog.decrypt("", ""));

        return sb.toString();
    }

    public int getDepth() {
        if (cachedDepth == -1) {
            if (parent == null) {
                cachedDepth = 1;
            } else {
                cachedDepth = parent.getDepth()
                        + (parent.body != null ? parent.body.lineCount() : 1)
                        + 1;
            }
        }
        return cachedDepth;
    }

    public ChainResult invoke(final CallTarget caller, final ExecutionContext context, final List args) {
        return invokeWithScope(caller, caller.scope, context, args);
    }

    public ChainResult invokeWithScope(final CallTarget caller, final CallTarget scope, final ExecutionContext context, final List args) {
        final List params = Arrays.asList(this.argNames);
        HashMap paramMap;
        if (args.size() != params.size()) {
            paramMap = null;
            final String errMsg = this.name + StringFog.decrypt("", "") + params.size() + StringFog.decrypt("", "") + args.size();
            ErrorReporter.report(context.getSdkName(), errMsg, null, null);
        } else {
            paramMap = new HashMap<>();
            for (int i = 0; i < args.size(); ++i) {
                paramMap.put( params.get(i), args.get(i));
            }
        }
        final boolean isRoot = scope == null;
        CallTarget newCaller = new CallTarget(paramMap, scope, this, caller, isRoot);
        if (this.body != null) {
            return this.body.execute(newCaller, context);
        }
        else {
            final String logMsg = LogFormatter.append(
                    "9zuN7xmNEPW0IcXjD9kW77xtjeATnQE=\n", "0AGtgnz5eJo=\n",
                    new StringBuilder().append(StringFog.decrypt("", "")).append(this.name));
            new ExecutionErrorEvent(
                    context,
                    newCaller,
                    logMsg,
                    null
            ).report(context.getSdkName());
        }
        return null;
    }

    private static ArrayList readArgNames(final JSONArray array) {
        final ArrayList result = new ArrayList();
        for (int i = 0; i < array.length(); ++i) {
            final String name = NameUtils.normalize(array.optString(i));
            if (name != null) {
                result.add(name);
            }
        }
        return result;
    }
}
