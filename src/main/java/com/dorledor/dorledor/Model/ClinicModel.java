package com.dorledor.dorledor.Model;

/**
 * Clinic details. CareerFragment only declares a field of this type, so it has no members.
 */
public class ClinicModel {
}
