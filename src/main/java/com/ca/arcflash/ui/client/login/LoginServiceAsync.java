package com.ca.arcflash.ui.client.login;

public interface LoginServiceAsync {
}
