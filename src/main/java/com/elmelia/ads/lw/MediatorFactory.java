/*
 * Chooses the mediator class from the partner's network id, then either marks the mediator for
 * prefetch or hands it a request. The request travels through the static Mediator.sNextRequest,
 * which the Mediator constructor reads. The finally block clears it even when a constructor
 * throws, so no later mediator inherits it.
 */
package com.elmelia.ads.lw;

import android.content.Context;

/**
 * Builds the mediator of a partner's network; null for a network the package has no mediator for.
 */
class MediatorFactory {

    /** For the background prefetch. */
    static Mediator create(Partner partner, Context context) {
        Mediator mediator = newMediator(partner, context);
        // Prefetch mediators are built without a request, since sNextRequest is normally null at
        // this point.
        if (mediator != null) mediator.prefetch = true;
        return mediator;
    }

    /** For a request; the mediator holds the request from its constructor on. */
    static Mediator create(Partner partner, Context context, LVDOAdRequest request) {
        Mediator.sNextRequest = request;
        try {
            return newMediator(partner, context);
        } finally {
            Mediator.sNextRequest = null;
        }
    }

    private static Mediator newMediator(Partner partner, Context context) {
        // String.valueOf turns a null network id into the text "null", which falls through to
        // default instead of throwing in the string switch.
        switch (String.valueOf(partner.getAdNetworkId())) {
            case "google": return new GoogleMediator(partner, context);
            case "adcolony": return new AdColonyMediator(partner, context);
            case "amazon": return new AmazonMediator(partner, context);
            case "criteo": return new CriteoMediator(partner, context);
            case "applovin": return new AppLovinMediator(partner, context);
            default: return null;
        }
    }
}
