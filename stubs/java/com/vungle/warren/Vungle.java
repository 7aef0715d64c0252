// Plain stand-in for Vungle's entry point (not served here): only its consent values.
package com.vungle.warren;

public final class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }
}
