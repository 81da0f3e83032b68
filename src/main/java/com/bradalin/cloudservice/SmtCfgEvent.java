package com.bradalin.cloudservice;

/** Event passed by the TI smart-config library to its listener. */
public class SmtCfgEvent {
}
