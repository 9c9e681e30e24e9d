// Script functions named by the data file. dispatch (append_js_baoviet.js) calls them with the
// parsed request and returns their result as JSON text. ES5 only: the app runs this in Rhino.
// A step that needs a page returns the request; the app fetches it and calls next_function with
// the page in request.content.

function step(next, url, temp) {
    return {
        is_error: false, is_next_function: true, next_function: next,
        request: {url: url, method: 'GET', header: {}}, temp_data: temp
    };
}

function fail(message) {
    return {is_error: true, is_next_function: false, message: message};
}

function done(key, list) {
    var out = {is_error: false, is_next_function: false};
    out[key] = JSON.stringify(list);
    return out;
}

function unescapeHtml(s) {
    return String(s).replace(/&nbsp;/g, ' ').replace(/&lt;/g, '<').replace(/&gt;/g, '>')
        .replace(/&quot;/g, '"').replace(/&#39;/g, "'").replace(/&amp;/g, '&')
        .replace(/^\s+|\s+$/g, '');
}

function num(s) {
    var n = parseInt(s, 10);
    return isNaN(n) ? 0 : n;
}

// Tags named name (and holding class cls, if given) anywhere under nodes of BaoVietParser.parseHTML.
function findTags(nodes, name, cls, out) {
    for (var i = 0; nodes && i < nodes.length; i++) {
        var n = nodes[i];
        if (n.type !== 'tag') continue;
        if (n.name === name && (!cls || (' ' + (n.attribs['class'] || '') + ' ').indexOf(' ' + cls + ' ') >= 0)) {
            out.push(n);
        }
        findTags(n.children, name, cls, out);
    }
    return out;
}

function firstTag(node, name) {
    return findTags(node.children, name, null, [])[0] || {attribs: {}, children: null};
}

function textOf(node) {
    if (node.type === 'text') return String(node.data);
    var s = '';
    for (var i = 0; node.children && i < node.children.length; i++) {
        s += textOf(node.children[i]);
    }
    return s;
}

function youtubeId(url) {
    var m = /(?:watch\?v=|embed\/|youtu\.be\/)([^#&?\/]+)/.exec(String(url));
    return m ? m[1] : '';
}

// ---- news list: url_source_api?page=N, articles in <ul class="list"> -----------------------

function news_list(req) {
    if (!req.url_source_api) return fail('no source');
    return step('news_list_parse', req.url_source_api + '?page=' + (req.page || '1'), req.url_source_api);
}

function news_list_parse(req) {
    var nodes = BaoVietParser.parseHTML(req.request.content || '<p></p>');
    var lists = findTags(nodes, 'ul', 'list', []);
    if (lists.length === 0) return fail('no list at ' + req.request.url);
    var site = findTags(nodes, 'div', 'site', [])[0] || {attribs: {}};
    var section = String(lists[0].attribs['data-section'] || '');
    var items = findTags(lists[0].children, 'li', 'item', []);
    var out = [];
    for (var i = 0; i < items.length; i++) {
        var li = items[i];
        var href = String(firstTag(li, 'a').attribs.href || '');
        var img = firstTag(li, 'img').attribs;
        out.push({
            news_id: String(li.attribs['data-id']),
            title: unescapeHtml(textOf(firstTag(li, 'h3'))),
            desc: unescapeHtml(textOf(firstTag(li, 'p'))),
            content: href,
            url_share: href,
            thumbnail: String(img.src || ''),
            thumbnailWidth: num(img.width),
            thumbnailHeight: num(img.height),
            date: String(li.attribs['data-time'] || ''),
            timezone: 7,
            categoryName: section,
            parentCategoryName: section,
            publisherName: String(site.attribs['data-name'] || ''),
            publisherIcon: String(site.attribs['data-icon'] || ''),
            topic_id: req.topic_id
        });
    }
    return done('data', out);
}

// ---- article: request.content holds the article's address, the body is <div class="detail"> ---

function news_detail(req) {
    var url = req.request ? String(req.request.content) : '';
    if (!/^https?:\/\//.test(url)) return fail('no article address');
    return step('news_detail_parse', url, url);
}

function toBoxBody(n) {
    var attrs = n.attrs || {};
    if (n.type === 'text') {
        return {type: 'text', content: String(n.content), is_highlight: attrs['class'] === 'highlight'};
    }
    if (n.type === 'image') {
        return {type: 'image', content: String(n.content), width: num(attrs.width), height: num(attrs.height)};
    }
    if (n.type === 'video') {
        return {type: 'video', content: String(n.content), is_youtube: n.is_youtube == true};
    }
    // embeds the parser leaves as plain nodes: a YouTube iframe, a <video> with <source> children
    if (n.nodeName === 'IFRAME' && youtubeId(attrs.src)) {
        return {type: 'video', content: youtubeId(attrs.src), is_youtube: true};
    }
    if (n.nodeName === 'SOURCE' && attrs.src) {
        return {type: 'video', content: String(attrs.src), is_youtube: false};
    }
    return null;
}

function news_detail_parse(req) {
    var m = /<div class="detail">([\s\S]*?)<\/div>/.exec(String(req.request.content));
    if (!m) return fail('no article at ' + req.temp_data);
    var nodes = BaoVietParser.parse(m[1]);
    var out = [];
    for (var i = 0; i < nodes.length; i++) {
        var box = toBoxBody(nodes[i]);
        if (box) out.push(box);
    }
    if (out.length === 0) return fail('empty article at ' + req.temp_data);
    return done('content', out);
}

// ---- videos: the video site's JSON api ----------------------------------------------------

function video_lista(req) {
    return step('video_list_parse', 'http://video.news.example/api/list?cat=' + encodeURIComponent(req.code)
        + '&page=' + (req.page || 1), String(req.code));
}

function video_list_parse(req) {
    var res = JSON.parse(req.request.content || '{}');
    if (!res.items) return fail('no videos at ' + req.request.url);
    var out = [];
    for (var i = 0; i < res.items.length; i++) {
        var v = res.items[i];
        out.push({
            vod_id: String(v.id), vod_title: v.title, vod_image: v.image, vod_desc: v.desc,
            vod_update: String(v.time), vod_view: String(v.views), function_detail: 'video_detail'
        });
    }
    return done('data', out);
}

function video_detail(req) {
    if (!req.code) return fail('no video id');
    return step('video_detail_parse', 'http://video.news.example/api/detail?id=' + encodeURIComponent(req.code),
        String(req.code));
}

function video_detail_parse(req) {
    var res = JSON.parse(req.request.content || '{}');
    if (!res.src) return fail('no video ' + req.temp_data);
    return {is_error: false, is_next_function: false, url: res.src, url_download: res.download || ''};
}

// ---- saved items: no network ---------------------------------------------------------------

// A saved article keeps its blocks (the JSON array text) in its content.
function save_detail_content(req) {
    var c = req.request ? req.request.content : '';
    if (!c) return fail('no saved content');
    return {is_error: false, is_next_function: false, content: c};
}

// A downloaded video plays from its file.
function save_video_detail_content(req) {
    if (!req.path) return fail('no saved file');
    return {is_error: false, is_next_function: false, url: req.path, url_download: ''};
}
