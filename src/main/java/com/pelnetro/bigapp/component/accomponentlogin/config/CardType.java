/*
 * An enum that declares no constants, so it has no values.
 */
package com.pelnetro.bigapp.component.accomponentlogin.config;

public enum CardType {

}
