/*
 * Stand-in for the IGAW SSP ad SDK, which no registry here serves. It keeps what it is given;
 * the network's answer reaches the listeners only when a test plays the network.
 */
package com.igaworks.ssp;

public enum BannerAnimType {
    NONE
}
