/*
 * Declares two no-argument callbacks, cancel and submit, for implementers.
 */
package com.solsato.smarthome.service;

public interface IDialogCallBack
{
    public void cancel();
    public void submit();
}
