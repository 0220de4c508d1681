;; Wraps Ring handlers so that each request runs with a Shiro subject bound to it, after checks for
;; authentication and revocation. Every wrapped request first passes through augment-request, which
;; attaches a Shiro servlet request, a response wrapper, the security manager and the client cert
;; CN. build-web-subject and the handle-* functions read those keys. Authenticated wrapping tries
;; the session-based web subject first. When a whitelist is configured and the request has a client
;; cert over https, an unauthenticated failure falls back to the whitelist check. Failures are
;; slingshot maps with a :kind of user-unauthenticated or user-revoked, built from predicates that
;; init computes once and stores in the service context.
(ns puppetlabs.rbac.services.http.middleware
  (:require [puppetlabs.rbac.shiro-utils :as shiro]
            [slingshot.slingshot :refer [throw+ try+]]
            [puppetlabs.kitchensink.core :refer [cn-whitelist->authorizer cn-for-cert]]
            [puppetlabs.trapperkeeper.core :refer [defservice]]
            [puppetlabs.trapperkeeper.services :refer [service-context]])
  (:import (org.apache.shiro.web.servlet ShiroHttpServletRequest)
           (org.apache.shiro.subject.support SubjectCallable)
           (org.apache.shiro.subject ExecutionException)
           (org.apache.shiro.web.subject WebSubject$Builder)
           (javax.servlet ServletRequest ServletResponse)
           (javax.servlet.http HttpServletResponseWrapper)))

(defn- non-session-encoding-response
  "By default, HttpServletResponseWrapper adds JSESSIONID to URLs as a
  way of doing non-cookie session management. We do not need
  this. This function wraps a servlet response with a proxy that
  leaves the URLs unaltered.

  Adapted from Pocheshiro."
  [servlet-response]
  ;; Both spellings of each encode method are overridden because the servlet API declares both;
  ;; returning the argument as-is leaves URLs unchanged.
  (proxy [HttpServletResponseWrapper] [servlet-response]
    (encodeRedirectUrl [url] url)
    (encodeRedirectURL [url] url)
    (encodeUrl [url] url)
    (encodeURL [url] url)))

(defn ssl?
  "Checks whether a given ring request is using ssl by checking its
  scheme and ssl-client-cert keys."
  [request]
  ;; Both conditions must hold, so an https request without a client cert gives false; that request
  ;; gets no CN and never falls back to certificate access.
  (and
    (= :https (:scheme request))
    (not (nil? (:ssl-client-cert request)))))

(defn augment-request
  "Given a Shiro security manager and a ring request map, this
  performs several operations on the map and returns an updated
  version:

  * adds the attached SSL cert's CN, if there is one
  * adds a servlet-response that does not encode any session info in redirect URLs (the servlet default)
  * adds a shiro request
  * adds the passed security manager"
  [sec-mgr {:keys [servlet-request servlet-context servlet-response] :as request} & [subject]]
  ;; ssl-client-cn is nil unless ssl? holds. The whitelist predicate later receives the whole
  ;; augmented request, not just this CN.
  (let [servlet-response (non-session-encoding-response servlet-response)
        shiro-request (ShiroHttpServletRequest. servlet-request servlet-context true)
        ssl-client-cn (when (ssl? request) (-> request :ssl-client-cert cn-for-cert))]
    (assoc request
     :shiro-request shiro-request
     :ssl-client-cn ssl-client-cn
     :servlet-response servlet-response
     :sec-mgr sec-mgr)))

(defn- execute-handler
  "Given a handler and a ring request augmented by `augment-request`,
  this function executes the handler for the request while binding
  Shiro's current subject to the shiro subject found in the augmented
  request. This pinning persists across threads, making Shiro's magic
  getSubject function threadsafe and deterministic for the duration of
  the request fulfillment.

  Any exception thrown during the course of request fulfillment is
  caught and re-thrown upwards."
  [handler {:keys [shiro-subject] :as request}]
  (try
    ;; SubjectCallable binds the subject to the running thread for the duration of the call, so
    ;; code inside the handler that asks Shiro for the current subject gets this one.
    (.call
      (SubjectCallable.
        shiro-subject
        (fn [] (handler request))))
    ;; Exceptions from the handler arrive wrapped in ExecutionException. Rethrowing the cause lets
    ;; callers further up see the original exception, including slingshot throws.
    (catch ExecutionException e
      (throw (.getCause e)))))

(defn format-redirect
  "Given a request, prepare the redirect URL by potentially appending
  a query string."
  [request]
  ;; Example: uri "/users" with query-string "a=1" gives "/users?a=1", while a nil or "" query
  ;; string gives just "/users".
  (if (empty? (:query-string request))
      (:uri request)
      (format "%s?%s" (:uri request) (:query-string request))))

(defn throw-unauthenticated! [request]
  ;; :redirect holds the path and query of the rejected request, built by format-redirect.
  (throw+
   {:kind :puppetlabs.rbac/user-unauthenticated
    :msg  "Route requires authentication"
    :redirect (format-redirect request)}))

(defn throw-revoked! []
  (throw+
   {:msg  "User is revoked and may not access protected routes."
    :kind :puppetlabs.rbac/user-revoked}))

(defn build-web-subject
  "Given a request run through (augment-request), produce a Shiro
  WebSubject suitable for authentication and authorization checks."
  [{:keys [sec-mgr shiro-request servlet-response]}]
  ;; The type hints select the builder constructor taking a ServletRequest and ServletResponse,
  ;; using the wrapped objects added by augment-request.
  (.buildWebSubject
   (WebSubject$Builder.
     sec-mgr
     ^ServletRequest shiro-request
     ^ServletResponse servlet-response)))

(defn handle-cert-access
  "Given the TK context, a Shiro SecurityManager instance, a ring
  handler and a request passed through (augment-request), checks to
  see if:

  1. The ssl cert encrypting this request matches the cert whitelist
  2. The API user (who is used by default for cert-authenticated requests) has not been revoked.

  If both checks succeed, the handler is called.

  For now, this function uses the admin user; in PE-5668 it will use a
  specific API user"
  [{:keys [cert-whitelisted? is-revoked?]} sec-mgr handler request]
  ;; The subject is logged in as "admin" before either check runs, so every request that passes
  ;; here executes as that login, and revocation is checked against that login.
  (let [shiro-subject (shiro/login->subject sec-mgr "admin")]
    ;; A request failing the whitelist raises the same unauthenticated error as a failed web login.
    (if-not (cert-whitelisted? request)
      (throw-unauthenticated! request))
    (if (is-revoked? shiro-subject)
      (throw-revoked!))
    (execute-handler handler (assoc request :shiro-subject shiro-subject))))

(defn handle-web-access
  "Given the TK context, a Shiro SecurityManager instance, a ring
  handler and a request passed through (augment-request), checks to
  see if:

  1. The WebSubject associated with the request's session cookie is authenticated
  2. The WebSubject associated with the request's session cookie is revoked

  If both checks succeed, the handler is called."
  [{:keys [is-revoked?]} sec-mgr handler request]
  ;; No login happens here; authentication state comes from whatever the security manager resolves
  ;; for this request.
  (let [shiro-subject (build-web-subject request)]
    (if-not (shiro/authenticated? shiro-subject)
      (throw-unauthenticated! request))
    (if (is-revoked? shiro-subject)
      (throw-revoked!))
    (execute-handler handler (assoc request :shiro-subject shiro-subject))))

(defn do-wrap-authenticated
  "Given an is-revoked? that accepts a Shiro subject, a function for
  retrieving a Shiro security manager and a handler (presumably
  created with compojure or similar), this function wraps the handler
  with checks for authentication status and revoked status of the
  accessing subject.

  First, the subject is checked for authentication; if it is
  unauthenticated, handle-unauthenticated is called. Next, the
  authenticated subject is checked to see if it has been revoked; if
  it is, handle-revoked is called. Finally, the handler is executed
  with a pinned shiro subject (making all calls to getSubject
  thread-safe and deterministic). "
  [{:keys [whitelist-certs?] :as ctx} security-manager handler]
  (fn [request]
    ;; security-manager is a function called once per request rather than captured when the handler
    ;; is wrapped.
    (let [sec-mgr (security-manager)
          request' (augment-request sec-mgr request)]
      ;; Without ssl, or without a configured whitelist, only web access applies and its errors
      ;; propagate. Otherwise only an unauthenticated error triggers the certificate fallback; a
      ;; revoked error is not caught.
      (if (or (not (ssl? request')) (not whitelist-certs?))
        (handle-web-access ctx sec-mgr handler request')
        ;; fall back to certificate access when the web subject is unauthenticated
        (try+
          (handle-web-access ctx sec-mgr handler request')
          (catch [:kind :puppetlabs.rbac/user-unauthenticated] _
            (handle-cert-access ctx sec-mgr handler request')))))))

(defn do-wrap-unauthenticated
  [security-manager handler]
  (fn [request]
    ;; No authentication or revocation checks are made, but the subject is still bound so handlers
    ;; can query it.
    (let [request (augment-request (security-manager) request)
          shiro-subject (build-web-subject request)]
      (execute-handler handler (assoc request :shiro-subject shiro-subject)))))

(defprotocol RbacAuthnMiddleware
  "We expose our authentication middleware as a TK service so it can
  access the security manager, config and database state managed by TK
  for our application."
  (wrap-authenticated [this handler])
  (wrap-unauthenticated [this handler]))

(defservice rbac-authn-middleware
  RbacAuthnMiddleware
  [[:ConfigService get-in-config]
   [:RbacService get-subject security-manager]]

  (init [this context]
    ;; A missing or empty whitelist disables the fallback, and cert-whitelisted? then returns false
    ;; for every request.
    (let [cert-whitelist (get-in-config [:global :certificate-whitelist])
          whitelist-certs? (not (empty? cert-whitelist))
          is-revoked? #(:is_revoked (get-subject :login (.getPrincipal %)))]
      (assoc context
        :whitelist-certs? whitelist-certs?
        :cert-whitelisted? (if whitelist-certs?
                             (cn-whitelist->authorizer cert-whitelist)
                             (constantly false))
        :is-revoked? is-revoked?)))

  (wrap-authenticated [this handler]
    ;; service-context supplies the map assembled in init, holding whitelist-certs?,
    ;; cert-whitelisted? and is-revoked?.
    (do-wrap-authenticated (service-context this) security-manager handler))

  (wrap-unauthenticated [this handler]
    (do-wrap-unauthenticated security-manager handler)))
