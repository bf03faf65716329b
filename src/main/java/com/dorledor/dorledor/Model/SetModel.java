package com.dorledor.dorledor.Model;

/**
 * App settings entry. The settings screens only name this type, so it has no members.
 */
public class SetModel {
}
