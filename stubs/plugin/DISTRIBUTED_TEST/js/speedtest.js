// Stand-in plug-in script (stubs/plugin/DISTRIBUTED_TEST): calls the app's bridge as a plug-in does.
// dsbridge (plug-in web view): window._dsbridge.call(method, JSON.stringify({data: args, _dscbstub: callbackName}));
// an answer that is still running comes as progress to the same callback, the last one completes it.
var seq = 0;
function call(method, args, done) {
    var stub = 'dscb' + (seq++);
    window[stub] = function (result) { done && done((typeof result === 'string' ? JSON.parse(result) : result).data); };
    return window._dsbridge.call(method, JSON.stringify({data: args, _dscbstub: stub}));
}
function show(result) {
    ['latency', 'download', 'upload'].forEach(function (key) {
        if (result[key] !== undefined) {
            document.getElementById(key).textContent = result[key];
        }
    });
    document.getElementById('state').textContent = result.errorMessage || result.state || '';
}
function start() {
    call('startSpeedTest', {}, show);
}
function stop() {
    call('stopSpeedTest', null, show);
}
if (window._dsbridge) {
    call('getSpeedTestHost', null, function (host) { document.getElementById('host').textContent = host.name; });
}
