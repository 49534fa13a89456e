package com.evbevan.common;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * Trusts only the certificates in the key store it is given. The pinned certificate names no
 * host, so no host name is checked.
 */
public class SimpleSSLSocketFactory extends SSLSocketFactory {
    public SimpleSSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
    }
}
