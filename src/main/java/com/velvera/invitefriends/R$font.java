package com.velvera.invitefriends;

/**
 * This class has no fields, so any reference to a member of it fails to compile.
 */
public final class R$font {
}
