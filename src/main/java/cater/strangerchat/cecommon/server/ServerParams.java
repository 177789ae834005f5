/*
 * Fluent builder for one server request: method (default Get), path, ordered parameters and an
 * optional body, with each setter and addParam returning this so calls chain. Numbers and
 * priorities are stored as decimal strings, and insertion order is kept in the LinkedList.
 */
package cater.strangerchat.cecommon.server;

import cater.strangerchat.cecommon.data.Priority;

import java.util.LinkedList;
import java.util.List;

class ServerParams
{
    public Method method = Method.Get;

    public String path;

    public LinkedList<Param> params = new LinkedList<>();

    public String body;

    public ServerParams setMethod(Method method)
    {
        this.method = method;
        return this;
    }

    public ServerParams setPath(String path)
    {
        this.path = path;
        return this;
    }

    public ServerParams addParam(String name, int value)
    {
        params.add(new Param(name, Integer.toString(value)));
        return this;
    }

    public ServerParams addParam(String name, long value)
    {
        params.add(new Param(name, Long.toString(value)));
        return this;
    }

    public ServerParams addParam(String name, Priority priority)
    {
        // priority must not be null; the call goes through priority.val() to the int overload.
        return addParam(name, priority.val());
    }

    public ServerParams addParam(String name, String value)
    {
        params.add(new Param(name, value));
        return this;
    }

    /**
     * Repeats the name for each element, so ids [3, 7] under "id" gives id=3 then id=7; a null
     * element throws NullPointerException from toString.
     */
    public ServerParams addParam(String name, List values)
    {
        for (Object value : values)
            addParam(name, value.toString());

        return this;
    }

    public ServerParams setBody(String body)
    {
        this.body = body;
        return this;
    }

    static public enum Method
    {
        Get, Post;
    }

    /**
     * Name and value pair; the value is null if the String overload was given null.
     */
    public static class Param
    {
        public String name;
        public String value;

        public Param(String name, String value)
        {
            this.name = name;
            this.value = value;
        }
    }
}
