package com.elvetra.libs.entry;


/**
 * A request to a data task and its reply: the message id, the reply's error code and the data.
 */
public class WebserviceMess
{
    private int messId;
    private int errorCode;
    private Object data;

    public int getMessId()
    {
        return messId;
    }

    public void setMessId(int messId)
    {
        this.messId = messId;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public Object getData()
    {
        return data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }
}
