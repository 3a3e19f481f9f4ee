package com.ca.arcflash.ui.client.homepage;

public class CollectDiagnosticDataWindow {
}
