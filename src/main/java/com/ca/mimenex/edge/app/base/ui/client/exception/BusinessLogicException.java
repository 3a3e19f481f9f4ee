/*
 * Client-side exception that carries an error code, a display message stored through the
 * ClientException setter, and optional extra text; LoginForm compares the code string after a
 * failed login to choose which field to clear.
 */
package com.ca.mimenex.edge.app.base.ui.client.exception;

public class BusinessLogicException extends ClientException
{

    private static final long serialVersionUID = -3535815490018469685L;

    /**
     * Stays null when the no-argument constructor is used, until setErrorCode assigns it.
     */
    private String errorCode;

    private String addtionInfo;

    public BusinessLogicException()
    {

    }

    public BusinessLogicException(String errorCode, String displayMessage)
    {
        this.errorCode = errorCode;
        this.setDisplayMessage(displayMessage);
    }

    public BusinessLogicException(String errorCode, String displayMessage,
            String addtionInfo)
    {
        this.errorCode = errorCode;
        this.setDisplayMessage(displayMessage);
        this.addtionInfo = addtionInfo;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getAddtionInfo()
    {
        return addtionInfo;
    }

    public void setAddtionInfo(String addtionInfo)
    {
        this.addtionInfo = addtionInfo;
    }

}
