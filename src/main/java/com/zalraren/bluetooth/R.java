package com.zalraren.bluetooth;

public final class R {
}
