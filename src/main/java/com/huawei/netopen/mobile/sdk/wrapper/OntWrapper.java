/*
 * Builds JSON command packets for a plugin RPC interface: password checks, bind search and
 * password change. Most builders start from one of two head templates, createHeadPacket or
 * jsonHeadExKernel. Each template calls Util.createID() and sets a fixed RPC method, plugin name
 * and version. The builder then adds a command object, holding CmdType and a SequenceId from
 * Util.createSequenceID(), serialised and Base64-encoded into Parameter. kernel2OntJson rewrites a
 * kernel-style head into the Post1 form in place. A JSONException is logged and the packet built
 * so far is returned.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class OntWrapper
{
    private static final String LOG_TAG = OntWrapper.class.getName();

    private OntWrapper()
    {

    }

    /**
     * Post1 head; it calls Util.createID() on every call, so each packet gets its own ID value.
     */
    private static JSONObject createHeadPacket()
    {
        JSONObject packet = new JSONObject();
        try
        {
            packet.put("RPCMethod", "Post1");
            packet.put("ID", Util.createID());
            packet.put("Plugin_Name", "plugin_manage_huawei_ont");
            packet.put("Version", "1.0");
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    // 认证接口
    public static JSONObject checkPasswdMoblePacket(String user, String password)
    {
        JSONObject packet = new JSONObject();
        JSONObject parameter = new JSONObject();
        try
        {
            // This builder uses no head template. CmdType and SequenceId sit at the top level, and
            // Parameter is a nested object rather than a Base64 string.
            packet.put("RPCMethod", "Get");
            packet.put("ID", Util.createID());
            packet.put("CmdType", "GET_HG_BIND_INFO");
            packet.put("SequenceId", Util.createSequenceID());
            parameter.put("USER", user);
            parameter.put("PASSWORD", password);
            packet.put("Parameter", parameter);

        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    // 认证接口
    public static JSONObject checkPasswdParamPacket(String token)
    {
        // This token overload and the user/password overload below send the same CmdType with
        // different credential keys: Token versus USER and PassWD.
        JSONObject packet = createHeadPacket();
        JSONObject parameter = new JSONObject();
        try
        {

            parameter.put("CmdType", "CHECK_PASSWD_PARAM");
            parameter.put("SequenceId", Util.createSequenceID());
            parameter.put("Token", token);
            packet.put("Parameter", Base64Util.encode(parameter.toString()));

        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    // 认证接口
    public static JSONObject checkPasswdParamPacket(String user, String password)
    {
        JSONObject packet = createHeadPacket();
        JSONObject parameter = new JSONObject();
        try
        {

            parameter.put("CmdType", "CHECK_PASSWD_PARAM");
            parameter.put("SequenceId", Util.createSequenceID());
            parameter.put("USER", user);
            parameter.put("PassWD", password);
            packet.put("Parameter", Base64Util.encode(parameter.toString()));

        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    // 认证接口
    public static JSONObject checkPasswdParamPacketKernel(String user, String password)
    {
        // The credential keys here are Account and Password, not the USER/PassWD pair used by the
        // Post1 variant.
        JSONObject packet = jsonHeadExKernel();
        JSONObject parameter = new JSONObject();
        try
        {

            parameter.put("CmdType", "CHECK_PASSWD_PARAM");
            parameter.put("SequenceId", Util.createSequenceID());
            parameter.put("Account", user);
            parameter.put("Password", password);
            packet.put("Parameter", Base64Util.encode(parameter.toString()));

            packet.put("RPCMethod", "SetPlug-inParameterValues");
            packet.put("Plugin_Name", "com.huawei.smarthome.kernel");

        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    public static JSONObject getBindSearchPacket()
    {
        // BIND_SEARCH carries no arguments beyond its CmdType and SequenceId.
        JSONObject packet = jsonHeadExKernel();
        JSONObject parameter = new JSONObject();
        try
        {

            parameter.put("CmdType", "BIND_SEARCH");
            parameter.put("SequenceId", Util.createSequenceID());
            packet.put("Parameter", Base64Util.encode(parameter.toString()));

        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * Returns a new head on each call. The kernel builders in this class add their Base64
     * Parameter to it.
     */
    public static JSONObject jsonHeadExKernel()
    {
        JSONObject packet = new JSONObject();
        try
        {
            packet.put("RPCMethod", "SetPlug-inParameterValues");
            packet.put("ID", Util.createID());
            packet.put("Plugin_Name", "com.huawei.smarthome.kernel");
            packet.put("Version", "1.0");
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }

    /**
     * Mutates and returns the same object: RPCMethod and Plugin_Name are replaced with the Post1
     * head values, while ID, Version and Parameter are kept. For example, a jsonHeadExKernel
     * packet comes out with RPCMethod Post1 but its original ID. json must be non-null.
     */
    public static JSONObject kernel2OntJson(JSONObject json)
    {
        try
        {
            json.put("RPCMethod", "Post1");
            json.put("Plugin_Name", "plugin_manage_huawei_ont");
        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        return json;
    }

    // 修改密码接口
    public static JSONObject modifyPwdPacketKernel(String oldpwd, String newpwd)
    {
        JSONObject packet = jsonHeadExKernel();
        JSONObject parameter = new JSONObject();
        try
        {

            // OldPassword and NewPassword are sent as given, inside the Base64-encoded Parameter.
            parameter.put("CmdType", "MODIFY_PASSWD_PARAM");
            parameter.put("SequenceId", Util.createSequenceID());
            parameter.put("OldPassword", oldpwd);
            parameter.put("NewPassword", newpwd);
            packet.put("Parameter", Base64Util.encode(parameter.toString()));

        }
        catch (JSONException e)
        {
            Logger.error(LOG_TAG, "JSONException");
        }
        return packet;
    }
}
